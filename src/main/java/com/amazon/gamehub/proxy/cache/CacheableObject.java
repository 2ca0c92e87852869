/*
 * Base for objects stored by CacheManager, carrying the cache policy and write time that decide
 * expiry. It is Serializable, and Lombok supplies accessors, equals, hashCode and toString.
 */
package com.amazon.gamehub.proxy.cache;

import com.amazon.gamehub.proxy.model.page.CachePolicy;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import timber.log.Timber;

@ToString
@Data
public abstract class CacheableObject implements Serializable {
  private CachePolicy cachePolicy;
  private long cacheWriteTimestamp;

  public void setCachePolicy(CachePolicy cachePolicy) {
    this.cachePolicy = cachePolicy;
  }

  public void setCacheWriteTimestamp(long timestamp) {
    this.cacheWriteTimestamp = timestamp;
  }

  public boolean isExpired() {
    // A missing policy or negative TTL counts as expired, so CacheManager.get returns such an
    // object only when expired entries are allowed.
    if (cachePolicy == null || cachePolicy.getTtlMs() < 0) {
      Timber.w("No cache policy attached. Defaulting to expired");
      return true;
    }
    long now = System.currentTimeMillis();
    // Example: written at 1000 with a TTL of 500, the object stays valid through now = 1500 and is
    // expired from 1501.
    return cacheWriteTimestamp + cachePolicy.getTtlMs() < now;
  }
}
