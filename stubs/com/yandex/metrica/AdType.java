// Stand-in for the AppMetrica SDK's ad type (not the real SDK; its served versions lack AdType).
package com.yandex.metrica;

public enum AdType {
  OTHER,
  INTERSTITIAL,
  NATIVE
}
