/*
 * A static name helper that always gives ten digits, since nextLong draws from 1000000000 up to
 * 10000000000, excluding that upper bound.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import anywheresoftware.b4a.BA;

public class utils {
// the fallback name of a URI that can't be queried: random digits
public static String generateRandomName(BA _ba, String _seed) {
return String.valueOf(java.util.concurrent.ThreadLocalRandom.current().nextLong(1000000000L, 10000000000L));
}
}
