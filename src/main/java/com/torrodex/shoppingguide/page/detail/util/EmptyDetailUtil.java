/*
 * Declares a class with no members, holding no state or behaviour.
 */
package com.torrodex.shoppingguide.page.detail.util;

public class EmptyDetailUtil {
}
