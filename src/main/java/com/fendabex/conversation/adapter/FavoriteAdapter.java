/*
 * Empty class with no fields or methods.
 */
package com.fendabex.conversation.adapter;

public class FavoriteAdapter {
}
