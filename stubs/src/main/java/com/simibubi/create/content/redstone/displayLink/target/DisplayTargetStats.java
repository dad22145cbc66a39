// Stand-in of Create's DisplayTargetStats for this project's build and tests.
package com.simibubi.create.content.redstone.displayLink.target;

public record DisplayTargetStats() {
}
