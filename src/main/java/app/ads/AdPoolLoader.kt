package app.ads

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.withContext

/**
 * ads loader is an object that controls a pool of loaded ads
 *
 * according to a given size.
 * */
abstract class AdPoolLoader<AdItemType>(
    protected val appContext: Context,
    poolSize: Int
) {
    /**
     * A null value is allowed, so a slot can carry no ad.
     */
    protected class PoolItem<AdItemType>(val value: AdItemType? = null)

    /**
     * the scope for all coroutine actions of this pool:
     *
     * acquiring ad items and loading them.
     * */
    protected val scope = CoroutineScope(
        newFixedThreadPoolContext(poolSize, "AdPoolLoader")
    )

    /**
     * puts an ad item back into the pool.
     *
     * @param adItem an ad item to be recycled for the
     * next usages of ad item pool.
     * */
    protected val recycleCallback: (adItem: AdItemType) -> Unit = {
        scope.launch {
            pool.send(PoolItem(it))
        }
    }

    /**
     * Capacity equals poolSize, so recycling into a full pool suspends until a slot frees up.
     */
    protected val pool: Channel<PoolItem<AdItemType>> = Channel(poolSize)

    init {
        if(poolSize < 1) {
            throw IllegalArgumentException("The pool size should be at least a single item.")
        }

        // Starts one load per slot to fill the pool initially.
        repeat(poolSize) {
            scope.launch {
                loadAd()
            }
        }
    }

    /**
     * takes an ad item from the pool without waiting,
     *
     * or returns null when none is ready,
     *
     * and starts loading a replacement.
     *
     * @see [loadAd]
     * */
    suspend fun acquireAd(): AdItemType? {
        return withContext(scope.coroutineContext) {
            // poll returns null at once on an empty pool and never waits for a load.
            val adItem: PoolItem<AdItemType>? = pool.poll()

            // Every call, including a miss, starts one replacement load to keep the pool topped
            // up.
            scope.launch {
                loadAd()
            }

            adItem?.value
        }
    }

    /**
     * loads an ad item for the pool.
     * */
    abstract fun loadAd()
}
