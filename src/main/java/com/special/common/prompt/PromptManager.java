package com.special.common.prompt;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * The prompts that a screen shows when it resumes, each once, by id. No prompt's content is in this build:
 * showing one records it as the current prompt; pause takes it off, release forgets them all.
 */
public class PromptManager {
    /**
     * One shared instance holds the prompt state for every screen.
     */
    private static final PromptManager instance = new PromptManager();

    private final Set<Integer> shown = new HashSet<>();
    /**
     * 0 means no prompt is current.
     */
    private int current;

    public static PromptManager getInstance() {
        return instance;
    }

    public void show(Activity activity, int id) {
        // shown.add returns false for an id already in the set, so a second show of id 7 does
        // nothing until release. A null or finishing activity records nothing.
        if (activity == null || activity.isFinishing() || !shown.add(id)) {
            return;
        }
        current = id;
    }

    /**
     * Only the current id is cleared; ids already shown stay blocked.
     */
    public void pause() {
        current = 0;
    }

    public void release() {
        current = 0;
        shown.clear();
    }
}
