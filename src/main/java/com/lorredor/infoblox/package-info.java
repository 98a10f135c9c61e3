/**
 * Marks parameters in this package as non-null unless annotated otherwise, for tools that read
 * JSR-305 annotations.
 */
@ParametersAreNonnullByDefault
package com.lorredor.infoblox;

import javax.annotation.ParametersAreNonnullByDefault;
