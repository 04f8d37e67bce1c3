package com.alrenor.dermosun.events;

/**
 * Posted after the picked skin type is saved; receivers read it from the preferences.
 */
public class SkinTypeChangedEvent {
}
