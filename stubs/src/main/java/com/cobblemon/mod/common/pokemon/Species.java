// Stand-in for Cobblemon's Species: a name and the standard form's base stats.
package com.cobblemon.mod.common.pokemon;

import java.util.Locale;

import net.minecraft.class_2960;

public final class Species {
    private final String name;
    private final FormData standardForm;

    public Species(String name, FormData standardForm) {
        this.name = name;
        this.standardForm = standardForm;
    }

    public String getName() {
        return name;
    }

    /**
     * Lower case, letters and digits only: "Mr. Mime" is "mrmime".
     */
    public String showdownId() {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    public class_2960 getResourceIdentifier() {
        return class_2960.method_60655("cobblemon", showdownId());
    }

    public FormData getStandardForm() {
        return standardForm;
    }
}
