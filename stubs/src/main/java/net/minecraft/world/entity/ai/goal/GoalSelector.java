// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: starts, ticks and stops a mob's goals.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private record Entry(int priority, Goal goal) { }

    private final List<Entry> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    /** A goal that may run is started and ticked; a running goal that may not continue is stopped. */
    public void tick() {
        for (Entry entry : goals) {
            Goal goal = entry.goal();
            // Flags are ignored, so goals sharing MOVE or LOOK all run, unlike vanilla.
            boolean run = running.contains(goal) ? goal.m_8045_() : goal.m_8036_();
            if (run && running.add(goal)) {
                goal.m_8056_();
            }
            if (run) {
                goal.m_8037_();
            } else if (running.remove(goal)) {
                goal.m_8041_();
            }
        }
    }
}
