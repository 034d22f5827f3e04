/*
 * Builds the text components for the mod's chat messages. Most messages are a fixed styled prefix
 * followed by a translated message whose class_124 style marks its kind. Helpers without the
 * prefix cover status lines, yes/no values and literal values. prefix() creates a new component on
 * each call, and prefixed() appends the message to it, so separate messages never share one
 * component.
 */
package com.vallatia.cobblemonradiants.util;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class RadiantTexts {
    private RadiantTexts() {
    }

    public static class_5250 prefix() {
        return class_2561.method_43470("\u2726 ")
                .method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("CobblemonRadiants")
                        .method_27695(class_124.field_1076, class_124.field_1067))
                .method_10852(class_2561.method_43470(" \u00bb ")
                        .method_27692(class_124.field_1063));
    }

    /**
     * info, success, warning, error and alert differ only in the class_124 value they pass to
     * prefixed. warning and alert pass the same value, so their output is identical.
     */
    public static class_2561 info(String translationKey, Object... args) {
        return prefixed(class_124.field_1068, translationKey, args);
    }

    public static class_2561 success(String translationKey, Object... args) {
        return prefixed(class_124.field_1060, translationKey, args);
    }

    public static class_2561 warning(String translationKey, Object... args) {
        return prefixed(class_124.field_1065, translationKey, args);
    }

    public static class_2561 error(String translationKey, Object... args) {
        return prefixed(class_124.field_1061, translationKey, args);
    }

    public static class_2561 alert(String translationKey, Object... args) {
        return prefixed(class_124.field_1065, translationKey, args);
    }

    /**
     * Status lines carry no prefix, and the translated part uses the same style as info.
     */
    public static class_2561 statusLine(String translationKey, Object... args) {
        return class_2561.method_43470(" \u2022 ")
                .method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43469(translationKey, args).method_27692(class_124.field_1068));
    }

    /**
     * value chooses both the translation key and the style, so true and false differ in wording
     * and in style.
     */
    public static class_2561 yesNo(boolean value) {
        return class_2561.method_43471(value ? "message.cobblemonradiants.yes" : "message.cobblemonradiants.no")
                .method_27692(value ? class_124.field_1060 : class_124.field_1061);
    }

    /**
     * This is literal text, not a translation key, so the string is shown exactly as passed.
     */
    public static class_2561 value(String value, class_124 formatting) {
        return class_2561.method_43470(value).method_27692(formatting);
    }

    /**
     * This relies on prefix() returning a new component each call. Appending to a shared component
     * would pile earlier messages onto later ones.
     */
    private static class_2561 prefixed(class_124 messageColor, String translationKey, Object... args) {
        class_5250 text = prefix();
        text.method_10852(class_2561.method_43469(translationKey, args).method_27692(messageColor));
        return text;
    }
}
