/*
 * One catalogue entry, filled from the annotated JSON keys and passed between screens in Bundles
 * as Serializable.
 */
package obneza.transportmod.amazcacar.utils;

import com.google.gson.annotations.SerializedName;

public class Item implements java.io.Serializable {
    @SerializedName("z5gg0ei1")
    public String image;
    @SerializedName("z5gg0et3")
    public String title;
    @SerializedName("z5gg0ed4")
    public String description;
}
