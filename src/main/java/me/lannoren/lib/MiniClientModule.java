/*
 * Keeps one value of type O per player on top of a Module, which the superclass constructor
 * registers. A HashMap holds the entries, so adding a player again replaces the earlier value, and
 * get gives null for a player never added.
 */
package me.lannoren.lib;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.entity.Player;

public class MiniClientModule<O> extends Module{

    private final HashMap<Player, O> map = new HashMap<>();

    public MiniClientModule(String moduleName, TechClass creator) {
        super(moduleName, creator);
    }

    public O get(Player player) {
        return map.get(player);
    }
    public void add(Player player, O i) {
        map.put(player, i);
    }
    public void remove(Player player) {
        map.remove(player);
    }
    public void removeWhere(O where) {
        Iterator<Player> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            // Removing through the key-set iterator drops the whole entry without breaking the
            // ongoing loop.
            if (get(iterator.next()).equals(where)) {
                iterator.remove();
            }
        }
    }

    public boolean has(Player p) {
        return map.containsKey(p);
    }
    public boolean contains(Player p) {
        return map.containsKey(p);
    }

    /**
     * This is a live view of the map, so later changes show through.
     */
    public Collection<O> getValues() {
        return map.values();
    }

}
