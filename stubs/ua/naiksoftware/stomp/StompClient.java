/** Stand-in for StompProtocolAndroid's StompClient, not the real library: an in-process client. connect()
 *  reports OPENED through lifecycle(), disconnect() reports CLOSED, and send(destination, payload) delivers
 *  to the topic(destination) subscribers of every connected client in this process; no server is involved,
 *  so the URL, the connect headers and the heartbeats are not kept. */
package ua.naiksoftware.stomp;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.List;

import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {

    /** One topic(destination) subscription of one client. */
    private static final class TopicSubscriber {
        final StompClient client;
        final String destination;
        final FlowableEmitter<StompMessage> emitter;

        TopicSubscriber(StompClient client, String destination, FlowableEmitter<StompMessage> emitter) {
            this.client = client;
            this.destination = destination;
            this.emitter = emitter;
        }
    }

    /** Every topic subscription in this process: the in-process broker. Guarded by itself. */
    private static final List<TopicSubscriber> TOPICS = new ArrayList<>();

    private final List<FlowableEmitter<LifecycleEvent>> lifecycleEmitters = new ArrayList<>();
    private boolean connected;

    StompClient() {
    }

    public StompClient withClientHeartbeat(int ms) {
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        return this;
    }

    /** Lifecycle events from now on; a subscriber that arrives while connected first gets OPENED. */
    public Flowable<LifecycleEvent> lifecycle() {
        return Flowable.create(emitter -> {
            synchronized (lifecycleEmitters) {
                lifecycleEmitters.add(emitter);
                if (connected) emitter.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
            }
            emitter.setCancellable(() -> {
                synchronized (lifecycleEmitters) {
                    lifecycleEmitters.remove(emitter);
                }
            });
        }, BackpressureStrategy.BUFFER);
    }

    public void connect() {
        connect(null);
    }

    public void connect(List<StompHeader> headers) {
        synchronized (lifecycleEmitters) {
            if (connected) return;
            connected = true;
            emit(new LifecycleEvent(LifecycleEvent.Type.OPENED));
        }
    }

    public boolean isConnected() {
        synchronized (lifecycleEmitters) {
            return connected;
        }
    }

    /** Messages sent to this destination while this client is connected. */
    public Flowable<StompMessage> topic(String destination) {
        return Flowable.create(emitter -> {
            TopicSubscriber subscriber = new TopicSubscriber(this, destination, emitter.serialize());
            synchronized (TOPICS) {
                TOPICS.add(subscriber);
            }
            emitter.setCancellable(() -> {
                synchronized (TOPICS) {
                    TOPICS.remove(subscriber);
                }
            });
        }, BackpressureStrategy.BUFFER);
    }

    /** Completes once the payload is handed to this destination's subscribers; fails if not connected. */
    public Completable send(String destination, String payload) {
        return Completable.fromAction(() -> {
            if (!isConnected()) throw new IllegalStateException("STOMP client is not connected");
            List<TopicSubscriber> targets = new ArrayList<>();
            synchronized (TOPICS) {
                for (TopicSubscriber s : TOPICS) {
                    if (s.destination != null && s.destination.equals(destination)) targets.add(s);
                }
            }
            for (TopicSubscriber s : targets) {
                if (s.client.isConnected()) s.emitter.onNext(new StompMessage(payload));
            }
        });
    }

    /** Disconnects when subscribed to. */
    public Completable disconnectCompletable() {
        return Completable.fromAction(this::disconnect);
    }

    public void disconnect() {
        synchronized (lifecycleEmitters) {
            if (!connected) return;
            connected = false;
            emit(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }
    }

    private void emit(LifecycleEvent event) {
        for (FlowableEmitter<LifecycleEvent> e : new ArrayList<>(lifecycleEmitters)) e.onNext(event);
    }
}
