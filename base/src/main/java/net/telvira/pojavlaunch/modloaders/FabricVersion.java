package net.telvira.pojavlaunch.modloaders;

/** A game or loader version as the Fabric and Quilt meta list them. */
public class FabricVersion {
    public String version;
    public boolean stable;
}
