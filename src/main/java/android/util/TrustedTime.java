/*
 * Declares a cached time source whose cache can be queried and forcibly refreshed.
 */
package android.util;

public interface TrustedTime {

    public boolean hasCache();

    public long currentTimeMillis();

    public long getCacheAge();

    public long getCacheCertainty();

    public boolean forceRefresh();


    boolean forceSync();
}
