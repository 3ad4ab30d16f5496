/*
 * Process-wide event bus with three event streams and a Uri stream. Each send runs in a coroutine
 * launched on a background scope with a SupervisorJob, so callers do not suspend and one failed
 * send does not cancel the scope.
 */
package app.events

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

object EventApp {
    private val scope = CoroutineScope(context = Dispatchers.Default + SupervisorJob())

    /**
     * Has no replay or buffer, so events emitted while eventFlow has no subscriber are dropped.
     */
    private val eventChannel = MutableSharedFlow<AppEvent>()
    val eventFlow: SharedFlow<AppEvent> = eventChannel.shareIn(
        scope, SharingStarted.WhileSubscribed()
    )

    /**
     * Unbounded buffer. receiveAsFlow leaves the channel open when sharing stops, so events sent
     * with no subscriber wait for the next one.
     */
    val sharedEventFlow = Channel<AppEvent>(Int.MAX_VALUE)
    val eventStateFlow : SharedFlow<AppEvent> =
        sharedEventFlow.receiveAsFlow().shareIn(
            scope,
            SharingStarted.WhileSubscribed()
        )
    private val outsideEventChannel = Channel<AppEvent>(Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_LATEST)
    /**
     * Each buffered event goes to only one collector.
     */
    val eventFlowReadOnly: Flow<AppEvent> = outsideEventChannel.receiveAsFlow()
    /**
     * As with eventChannel, a Uri emitted with no collector is lost.
     */
    private val uriChannel = MutableSharedFlow<Uri>()
    val uriFlow = uriChannel.asSharedFlow()

    fun sendEventFromOutsideChannel(event : AppEvent) {
        scope.launch {
            outsideEventChannel.send(event)
        }
    }
    fun sendEventObserverService(uri: Uri) {
        scope.launch {
            uriChannel.emit(uri)
        }

    }
    fun sendSharedFlowEvent(event : AppEvent) {
        scope.launch {
            eventChannel.emit(event)
        }
    }
}
