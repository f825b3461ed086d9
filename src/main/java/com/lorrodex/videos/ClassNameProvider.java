package com.lorrodex.videos;

/** Marker interface */
public interface ClassNameProvider extends ClassNameSource {
}
