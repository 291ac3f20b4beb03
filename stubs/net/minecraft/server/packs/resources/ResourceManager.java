// Stand-in for Minecraft 1.20.1's ResourceManager (stubs/, see README).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.resources.ResourceLocation;

/** The client's assets: cathat:cat.mesh opens assets/cathat/cat.mesh on the class path. */
public class ResourceManager {
    public InputStream m_215595_(ResourceLocation id) throws IOException {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(path);
        return in;
    }
}
