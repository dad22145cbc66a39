// Stand-in of Create's DisplayTargetStats for this project's build and tests: the size of what a link writes to.
package com.simibubi.create.content.redstone.displayLink.target;

public record DisplayTargetStats(int maxRows, int maxColumns) {
}
