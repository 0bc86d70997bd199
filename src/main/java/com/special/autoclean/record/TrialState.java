/*
 * Gives a constant answer to whether the trial is active: isActive always returns false.
 */
package com.special.autoclean.record;

/**
 * The VIP trial of the automatic clean. The purchase and trial flow is not in this build, so no trial is
 * ever granted: the check stays in force and answers no.
 */
public class TrialState {
    public static boolean isActive() {
        return false;
    }
}
