package params;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Copies a preset's static fields into the SmearParams fields of the same name. */
public final class PresetLoader {
    private PresetLoader() {
    }

    public static void load(SmearParams params, Class<?> preset) {
        for (Field field : preset.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                SmearParams.class.getField(field.getName()).set(params, field.get(null));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new IllegalArgumentException("preset field " + field.getName() + " has no match", e);
            }
        }
    }
}
