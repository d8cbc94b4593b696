// Stand-in for FML's FMLEnvironment (host API, not rebuilt): the side the stand-in loader was started as.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
