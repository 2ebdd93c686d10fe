package cz.fendezo.mibandtools.service;

import java.util.HashMap;

/**
 * Values decoded from what the band answered, by name (for example "steps" or "level").
 */
public class ResultMap<K, V> extends HashMap<K, V> {
}
