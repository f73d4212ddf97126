package obneza.transportmod.amazcacar.utils;

public class Item implements java.io.Serializable {
    public String z5gg0ei1;
    public String z5gg0et3;
    public String z5gg0ed4;
}
