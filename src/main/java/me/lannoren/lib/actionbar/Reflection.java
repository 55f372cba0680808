/*
 * Static reflection helpers that resolve server-internal classes through the version package and
 * open fields and methods for access. Each lookup prints any failure and returns null, so callers
 * must check the result.
 */
package me.lannoren.lib.actionbar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;

public class Reflection {
    /**
     * substring(23) drops the leading "org.bukkit.craftbukkit." of the running server class's
     * package, leaving the version segment that both lookups put before className.
     */
    public static Class<?> getNMSClass(String className) {
        return getClass("net.minecraft.server."
                + Bukkit.getServer().getClass().getPackage().getName().substring(23) + "." + className);
    }

    public static Class<?> getCraftClass(String className) {
        return getClass("org.bukkit.craftbukkit."
                + Bukkit.getServer().getClass().getPackage().getName().substring(23) + "." + className);
    }
    public static Class<?> getClass(String name) {
        try {
            return Class.forName(name);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static Object getValue(Object instance, String name) {
        try {
            // getDeclaredField searches only the instance's own class, not its superclasses.
            final Field field = instance.getClass().getDeclaredField(name);

            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            return field.get(instance);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static Method getMethod(Object instance, String name, Class<?>... params) {
        try {
            // getMethod finds only public methods, inherited ones included, with exactly these
            // parameter types.
            final Method m = instance.getClass().getMethod(name, params);

            if (!m.isAccessible()) {
                m.setAccessible(true);
            }
            return m;
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static Field getField(Field field) {
        field.setAccessible(true);
        return field;
    }
}
