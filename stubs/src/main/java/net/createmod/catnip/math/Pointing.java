// Stand-in of Catnip's Pointing for this project's build and tests: which way an on-screen hint points.
package net.createmod.catnip.math;

public enum Pointing {
    DOWN
}
