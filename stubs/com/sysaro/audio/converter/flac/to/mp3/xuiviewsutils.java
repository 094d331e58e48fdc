// Stand-in for B4A's XUI Views library module: the modules here only declare a field of this type.
package com.sysaro.audio.converter.flac.to.mp3;

public class xuiviewsutils {
}
