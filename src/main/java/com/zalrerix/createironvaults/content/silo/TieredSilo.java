package com.zalrerix.createironvaults.content.silo;

import com.zalrerix.createironvaults.content.VaultTier;

/**
 * Implemented by silo blocks that belong to a {@link VaultTier}.
 */
public interface TieredSilo {

    /** This silo's tier. */
    VaultTier getTier();
}
