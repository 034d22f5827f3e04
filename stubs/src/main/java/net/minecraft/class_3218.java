// Stand-in for Minecraft's ServerWorld: the overworld, its entities, its players and its time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class class_3218 extends class_1937 {
    private final class_5321 key = new class_5321(class_2960.method_60655("minecraft", "overworld"));
    private final List<class_1297> entities = new ArrayList<>();
    private long time;

    public List<class_3222> method_18456() {
        return method_8390(class_3222.class, null, player -> true);
    }

    public Optional<class_3222> player(String name) {
        return method_18456().stream().filter(player -> player.method_5477().getString().equals(name)).findFirst();
    }

    /**
     * The entities of that type whose box meets the given one (any, when it is null) and that pass.
     */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream()
                .filter(type::isInstance)
                .map(type::cast)
                .filter(entity -> (box == null || entity.method_5829().intersects(box)) && predicate.test(entity))
                .toList();
    }

    /**
     * Sends a burst to the players within 32 blocks and returns how many; the first player's client
     * makes its particles.
     */
    public int method_14199(class_2400 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        List<class_3222> players = method_18456();
        List<class_3222> reached = players.stream()
                .filter(player -> Math.pow(player.method_23317() - x, 2) + Math.pow(player.method_23318() - y, 2) + Math.pow(player.method_23321() - z, 2) <= 32 * 32)
                .toList();
        GameConsole.print(String.format(Locale.ROOT, "particles %s x%d at %.2f %.2f %.2f to %s", class_7923.field_41180.idOf(particle), count, x, y, z,
                reached.stream().map(player -> player.method_5477().getString()).collect(Collectors.joining(", "))));
        if (!reached.isEmpty() && reached.get(0) == players.get(0)) {
            GameConsole.client().burst(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed);
        }
        return reached.size();
    }

    public long method_8510() {
        return time;
    }

    public void tick() {
        time++;
    }

    public class_5321 method_27983() {
        return key;
    }

    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) {
            return false;
        }
        return entities.add(entity);
    }
}
