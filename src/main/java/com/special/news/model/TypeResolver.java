/*
 * resolveTypes ignores its source and returns a new copy of typeRegistry, so callers may change
 * the result without touching the registry.
 */
package com.special.news.model;

import java.util.ArrayList;
import java.util.List;

/** The registered {@link NewsExtension} types; nothing registers one. */
public class TypeResolver {
    public static final List<Class> typeRegistry = new ArrayList<>();

    /** The extension types that apply to a source (JSON, ContentValues or Cursor): every registered one. */
    public static ArrayList<Class> resolveTypes(Object source) {
        return new ArrayList<>(typeRegistry);
    }
}
