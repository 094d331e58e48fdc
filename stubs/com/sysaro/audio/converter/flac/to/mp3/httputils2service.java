// Stand-in for B4A's HttpUtils2 library service: the modules here only declare a field of this type.
package com.sysaro.audio.converter.flac.to.mp3;

public class httputils2service {
}
