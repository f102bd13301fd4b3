/*
 * Holds a fixed list that pairs a string key with a navigation menu item id for each of three
 * tabs.
 */
package app.base;

import com.belvarel.mod.minecraft.addon.furniture.R;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public final class NavigationTabs {
    /**
     * listOf returns a read-only list, so callers cannot add or remove tabs.
     */
    public static final List<Pair<String, Integer>> tabs =
            CollectionsKt.listOf(
                    TuplesKt.to("furniture_tab", R.id.navigation_furniture),
                    TuplesKt.to("decocraft_tab", R.id.navigation_decocraft),
                    TuplesKt.to("furniture2_houses", R.id.navigation_houses)
            );
}
