// Stand-in for Minecraft's World: the host keeps its time, entities and light.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    public long time;
    public int blockLight;
    /**
     * One light level serves the whole world here, unlike Minecraft's per-position light.
     */
    public int skyLight = 15;

    public long method_8510() { return time; }

    public class_1297 method_8469(int id) { return entities.stream().filter(e -> e.method_5628() == id).findFirst().orElse(null); }

    public List<class_1657> method_18456() { return entities.stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList(); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.method_5829().method_994(box) && predicate.test(e)).toList();
    }
}
