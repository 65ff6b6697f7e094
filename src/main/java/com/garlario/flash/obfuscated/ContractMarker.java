/*
 * Empty interface that only extends Activatable, grouping types under it.
 */
package com.garlario.flash.obfuscated;

public interface ContractMarker extends Activatable {
}
