// Stand-in of Create's AllCTTypes for this project's build and tests: the layouts of connected-texture sheets.
package com.simibubi.create.foundation.block.connected;

public enum AllCTTypes {
    /** A 4x4 sheet for blocks joining into rectangles. */
    RECTANGLE
}
