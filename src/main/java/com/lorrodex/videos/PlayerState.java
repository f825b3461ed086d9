/*
 * Four player states, with ordinals running from 0 for Stopped to 3 for Paused.
 */
package com.lorrodex.videos;

enum PlayerState {
    Stopped,
    Preparing,
    Playing,
    Paused
}
