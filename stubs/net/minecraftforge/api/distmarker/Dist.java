// Stand-in for Forge 47's Dist (stubs/, see README).
package net.minecraftforge.api.distmarker;

/** Which side a piece of code runs on; the stand-in game is a client, as single-player is. */
public enum Dist { CLIENT, DEDICATED_SERVER }
