/*
 * Callback that passes back a name string with its list position.
 */
package com.torretix.demoecommerce.interfaces;

public interface ReturnValue {
    public void returnValues(String names, int position);
}
