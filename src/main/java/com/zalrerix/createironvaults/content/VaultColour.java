/*
 * Lists the sixteen dye colours plus an uncoloured base. Each constant carries a texture name and
 * a nullable ID prefix, and asset names, ID prefixes, display-name prefixes and a Create Vibrant
 * Vaults tag are all derived from them. NONE has a null prefix, so each derived method returns an
 * empty string or null for it.
 */
package com.zalrerix.createironvaults.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;

/**
 * The 16 dye colours plus the uncoloured base.
 */
public enum VaultColour implements StringRepresentable {
    /**
     * The base's serialized name is "base", but its prefix is null rather than a word.
     */
    NONE("base", null),
    WHITE("white", "white"),
    ORANGE("orange", "orange"),
    MAGENTA("magenta", "magenta"),
    LIGHT_BLUE("light_blue", "light_blue"),
    YELLOW("yellow", "yellow"),
    LIME("lime", "lime"),
    PINK("pink", "pink"),
    GRAY("gray", "gray"),
    LIGHT_GRAY("light_gray", "light_gray"),
    CYAN("cyan", "cyan"),
    PURPLE("purple", "purple"),
    BLUE("blue", "blue"),
    BROWN("brown", "brown"),
    GREEN("green", "green"),
    RED("red", "red"),
    BLACK("black", "black");

    private final String textureName;
    private final String idPrefix;

    VaultColour(String textureName, String idPrefix) {
        this.textureName = textureName;
        this.idPrefix = idPrefix;
    }

    @Override
    public String getSerializedName() {
        return textureName;
    }

    /** Texture/asset name: base, white, orange, … */
    public String textureName() {
        return textureName;
    }

    /** Block/item ID prefix: "" for base, "white_", "orange_", … */
    public String idPrefix() {
        return idPrefix == null ? "" : idPrefix + "_";
    }

    /** Display-name prefix: "", "White ", "Orange ", … */
    public String displayPrefix() {
        if (idPrefix == null) return "";
        StringBuilder sb = new StringBuilder();
        // Each underscore-separated word is capitalised and followed by a space. For example,
        // "light_blue" gives "Light Blue " with a trailing space, ready to go in front of a name.
        for (String word : idPrefix.split("_")) sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)).append(' ');
        return sb.toString();
    }

    /**
     * create_vibrant_vaults:&lt;colour&gt;_vaults — the Create Vibrant Vaults tag for this colour; null for base.
     */
    public ResourceLocation vvColourTag() {
        // For example, RED gives create_vibrant_vaults:red_vaults.
        return idPrefix == null ? null : ResourceLocation.fromNamespaceAndPath("create_vibrant_vaults", idPrefix + "_vaults");
    }
}
