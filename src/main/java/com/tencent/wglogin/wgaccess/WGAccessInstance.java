/*
 * Keeps one process-wide client for a bound Android service and forwards its calls over AIDL: open
 * and close, clearing auth, the debug flag, requests and push subscriptions. While no binder is
 * held, calls are put on a queue. When onServiceConnected fires, the queue is run in order, with a
 * state-listener registration added at its tail. Requests are tracked in one shared callback stub
 * under time-based ids. The service pulls command numbers and body bytes through that stub and
 * reports success or error, which is posted to the main thread. init must run before anything
 * binds, because binding needs the stored application.
 */
package com.tencent.wglogin.wgaccess;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.wglogin.connect.ChannelStateReceiver;
import com.tencent.wglogin.wgauth.AuthInfo;
import com.tencent.wglogin.wgaccess.service.IMessageReceiver;
import com.tencent.wglogin.wgaccess.service.IRequestCallback;
import com.tencent.wglogin.wgaccess.service.IStateListener;
import com.tencent.wglogin.wgaccess.service.IWGAccessService;
import com.tencent.wglogin.wgaccess.service.WGAccessService;

import app.log2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class WGAccessInstance {

	private static WGAccessInstance instance = null;

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized WGAccessInstance getInstance() {
		if (instance == null) {
			instance = new WGAccessInstance();
		}
		return instance;
	}

	private Application application;

	private IWGAccessService service;
	private static int idCounter;

	/**
	 * Binder callbacks arrive on binder threads; results, push messages and state changes are
	 * re-posted through this handler so listeners run on the main thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Runs each command synchronously on the calling thread.
	 */
	final Executor directExecutor = new Executor() {
		@Override
		public void execute(Runnable command) {
			command.run();
		}
	};
	/**
	 * One stub per subscription. The map lets resumeReceivers register every live subscription
	 * again after a reconnect, and lets unregisterReceiver hand the service the same stub object
	 * it registered.
	 */
	private HashMap<PushSubscription, ReceiverStub> receivers = new HashMap<PushSubscription, ReceiverStub>();

	private String bindName = null;

	private SerialTaskQueue taskQueue = new SerialTaskQueue(directExecutor);

	/**
	 * A single stub serves every request; requests are told apart only by the id returned from
	 * register.
	 */
	private final ResultStub callbackStub = new ResultStub<>();

	private StateListener stateListener = new StateListener();

	private ArrayList<ChannelStateReceiver> channelReceivers = new ArrayList<ChannelStateReceiver>();

	/**
	 * Post-increment, so the first call yields 0. Results run 0 to 65534 and start over at 0 when
	 * idCounter reaches 65535.
	 */
	private static int nextId() {
		return idCounter++ % 65535;
	}

	private boolean debugMode = false;

	/**
	 * Set only when bindService throws. The next request() then posts reconnectTask; a successful
	 * bind clears it again.
	 */
	private boolean retryPending = false;

	/**
	 * If a binder arrived in the meantime it just clears the flag; otherwise it binds again, and
	 * bindService sets the flag from the outcome.
	 */
	Runnable reconnectTask = new Runnable() {
		@Override
		public void run() {
			if (service != null) {
				retryPending = false;
				return;
			}
			bindService(application);
		}
	};

	// -1: never connected, 0: connection lost, 1: connected
	int connectionState = -1;

	/**
	 * Both loss callbacks drop the binder, mark the state as lost and rebind at once, so calls
	 * made in the gap go to the queue instead of a dead binder.
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onBindingDied(ComponentName name) {
			service = null;
			connectionState = 0;
			bindService(application);
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The binder must be stored before drain, because queued tasks call getService() and
			// would fail on null.
			service = IWGAccessService.Stub.asInterface(binder);
			// Enqueues rather than calls, so the listener registration runs in the drain below,
			// after calls queued earlier.
			registerStateListener();
			taskQueue.drain();
			// receivers have to be registered again after a reconnect
			if (connectionState == 0) {
				// Only on a reconnect (state 0). On the first connection (state -1), registrations
				// made before binding are already in the queue.
				resumeReceivers();
			}
			connectionState = 1;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
			connectionState = 0;
			bindService(application);
		}
	};

	private WGAccessInstance() {
	}

	/**
	 * Does nothing unless the last bind threw. removeCallbacks before post keeps at most one
	 * reconnect pending on the handler.
	 */
	private void scheduleReconnect() {
		if (!retryPending) {
			return;
		}
		mainHandler.removeCallbacks(reconnectTask);
		mainHandler.post(reconnectTask);
	}

	private IWGAccessService getService() {
		return service;
	}

	// Holds calls made while the service is not bound; drained once it connects.
	static class SerialTaskQueue {
		/**
		 * A thread-safe queue, so enqueue can be called from any thread without the runTask lock.
		 */
		final Queue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

		SerialTaskQueue(Executor _executor) {

		}

		public void enqueue(final Runnable task) {
			queue.add(task);
		}

		Runnable current;

		/**
		 * The finally block makes drain pick up the next task even if this one throws. Each task
		 * therefore triggers the next, and n queued tasks nest about n calls deep.
		 */
		public synchronized void runTask(final Runnable task) {
			try {
				task.run();
			} finally {
				drain();
			}
		}

		/**
		 * Polls one task and hands it to runTask, which then comes back here. An empty queue ends
		 * the chain.
		 */
		protected void drain() {
			if ((current = queue.poll()) != null) {
				runTask(current);
			}
		}
	}

	/**
	 * Sends the debug flag first, then re-registers each stored stub. Holding the instance lock
	 * keeps register and unregister from changing the map during the loop; a failing registration
	 * is logged and the loop goes on.
	 */
	private void resumeReceivers() {
		Logger.info("WGAccessInstance", "resumeBroadCast");
		if (service == null) {
			return;
		}
		syncDebugMode();
		synchronized (this) {
			Logger.info("WGAccessInstance", "resumeBroadCast 2");
			Set<Entry<PushSubscription, ReceiverStub>> entries = receivers.entrySet();
			for (Entry<PushSubscription, ReceiverStub> entry : entries) {
				try {
					Logger.info("WGAccessInstance", "registerMessageReceiver 03");
					getService().registerMessageReceiver(entry.getValue());
				} catch (Exception e) {
					Logger.error("WGAccessInstance", e.getMessage());
				}
			}
		}
	}

	private void registerStateListener() {
		syncDebugMode();
		taskQueue.enqueue(new Runnable() {
			@Override
			public void run() {
				try {
					service.registerStateListener(stateListener);
				} catch (Exception e) {
					Logger.error("WGAccessInstance", e.getMessage());
				}
			}
		});
	}

	/** Drops the calls queued while the service is not bound. */
	public void clearPendingTasks() {
		// Requests already registered in callbackStub keep their entries until the two-minute
		// sweep in a later register removes them.
		taskQueue.queue.clear();
	}

	/**
	 * Direct when bound, queued otherwise. A RemoteException on the direct call is only logged;
	 * unlike request(), it is not queued again.
	 */
	public void clearAuth() {
		Logger.error("WGAccessInstance", "closeAndClearAuth");
		try {
			if (service != null) {
				service.closeAndClearAuth();
			} else {
				taskQueue.enqueue(new Runnable() {
					@Override
					public void run() {
						try {
							getService().closeAndClearAuth();
						} catch (Exception e) {
							Logger.error("WGAccessInstance", e.getMessage());
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.error("WGAccessInstance", e.getMessage());
		}
	}

	/**
	 * The queued task reads debugMode when it runs, not when it is queued, so it sends whatever
	 * value is current at connection time.
	 */
	public void syncDebugMode() {
		try {
			if (service != null) {
				service.setDebug(debugMode);
			} else {
				taskQueue.enqueue(new Runnable() {
					@Override
					public void run() {
						try {
							getService().setDebug(debugMode);
						} catch (Exception e) {
							Logger.error("WGAccessInstance", e.getMessage());
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.error("WGAccessInstance", e.getMessage());
		}
	}

	/**
	 * bindName and isDebug also travel to the service as intent extras in bindService.
	 */
	public void init(Application application, final String bindName, boolean isDebug) {
		Logger.info("WGAccessInstance", "isDebug:" + isDebug);
		this.application = application;
		this.bindName = bindName;
		debugMode = isDebug;
		bindService(this.application);
	}

	/**
	 * The subscription is removed from the map before the service is told. A reconnect then no
	 * longer re-registers it, even if this call fails or stays queued.
	 */
	public void unregisterReceiver(final PushSubscription receiver) {
		Logger.info("WGAccessInstance", "unregisterMessageReceiver ");
		synchronized (this) {
			if (!receivers.containsKey(receiver)) {
				Logger.info("WGAccessInstance", "unregisterMessageReceiver 01");
				return;
			}
			final ReceiverStub stub = receivers.get(receiver);
			if (stub == null) {
				Logger.info("WGAccessInstance", "unregisterMessageReceiver 02");
				return;
			}
			try {
				receivers.remove(receiver);
				Logger.info("WGAccessInstance", "unregisterMessageReceiver 0111");
			} catch (Exception e) {
				Logger.error("WGAccessInstance", e.getMessage());
			}
			try {
				if (service != null) {
					Logger.info("WGAccessInstance", "unregisterMessageReceiver 03");
					service.unregisterMessageReceiver(stub);
				} else {
					taskQueue.enqueue(new Runnable() {
						@Override
						public void run() {
							try {
								Logger.info("WGAccessInstance", "unregisterMessageReceiver 04");
								getService().unregisterMessageReceiver(stub);
							} catch (Exception e) {
								Logger.error("WGAccessInstance", e.getMessage());
							}
						}
					});
				}
			} catch (Exception e) {
				Logger.error("WGAccessInstance", e.getMessage());
			}
		}
	}

	/**
	 * 设置服务器信息，server 不能为空。
	 */
	public void setServerInfo(String server, String tkKey) {
		// A null or empty server throws; tkKey is not checked. The static call runs in this
		// process and does not go through the binder.
		if (TextUtils.isEmpty(server)) {
			throw new RuntimeException("wg server must not be empty!!!");
		}

		WGAccessService.setServerInfo(server, tkKey);
	}

	/**
	 * The debug flag is sent, or queued, before open, so the service has it first. A null authInfo
	 * fails at the log line and is caught and logged. The queued task captures authInfo and reads
	 * its fields only when it runs.
	 */
	public void open(final AuthInfo authInfo) {
		syncDebugMode();
		try {
			Logger.info("WGAccessInstance", "open userId:" + authInfo.getUserId());
			if (service != null) {
				service.open(authInfo.getUserId(), authInfo.getAppId(), authInfo.getAuthType().getValue(),
						authInfo.getToken(), authInfo.getSessionKey(), authInfo.getExtra());
			} else {
				taskQueue.enqueue(new Runnable() {
					@Override
					public void run() {
						try {
							getService().open(authInfo.getUserId(), authInfo.getAppId(),
									authInfo.getAuthType().getValue(), authInfo.getToken(),
									authInfo.getSessionKey(), authInfo.getExtra());
						} catch (Exception e) {
							Logger.error("WGAccessInstance", e.getMessage());
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.error("WGAccessInstance", e.getMessage());
		}
	}

	public void close() {
		try {
			if (service != null) {
				service.close();
			} else {
				taskQueue.enqueue(new Runnable() {
					@Override
					public void run() {
						try {
							getService().close();
						} catch (Exception e) {
							Logger.error("WGAccessInstance", e.getMessage());
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.error("WGAccessInstance", e.getMessage());
		}
	}

	/**
	 * Registering first gives the request an id. The service receives only that id and
	 * callbackStub, and pulls the cmd, subCmd and body back through the stub, so the entry must
	 * exist before the service is called.
	 */
	public <S extends ByteArraySerializer> void request(S serializer, ResponseHandler<S> handler) {
		try {
			// Only acts if the last bind threw, so a later request doubles as the retry for a
			// failed bind.
			scheduleReconnect();
			Logger.info("WGAccessInstance", "mConnectService:" + service);
			final long requestId = callbackStub.register(serializer, handler);
			final Runnable queuedRequest = new Runnable() {
				@Override
				public void run() {
					try {
						getService().request(requestId, callbackStub);
					} catch (Exception e) {
						Logger.error("WGAccessInstance", e.getMessage());
					}
				}
			};
			if (service != null) {
				try {
					service.request(requestId, callbackStub);
				} catch (Exception e) {
					// The service went away after the check; the request is sent once it reconnects.
					Logger.error("WGAccessInstance", e.getMessage());
					taskQueue.enqueue(queuedRequest);
				}
			} else {
				taskQueue.enqueue(queuedRequest);
			}
		} catch (Exception e) {
			Logger.error("WGAccessInstance", e.getMessage());
		}
	}

	/**
	 * A subscription already in the map is ignored. The stub is stored before it is sent, so a
	 * reconnect registers it again even if this call fails.
	 */
	public void registerReceiver(final PushSubscription receiver1) {
		Logger.info("WGAccessInstance", "registerMessageReceiver ");
		synchronized (this) {
			if (receivers.containsKey(receiver1)) {
				Logger.info("WGAccessInstance", "registerMessageReceiver 01");
				return;
			}
			try {
				final ReceiverStub stub = new ReceiverStub(receiver1);
				receivers.put(receiver1, stub);
				if (service != null) {
					Logger.info("WGAccessInstance", "registerMessageReceiver 02");
					service.registerMessageReceiver(stub);
				} else {
					taskQueue.enqueue(new Runnable() {
						@Override
						public void run() {
							try {
								Logger.info("WGAccessInstance", "registerMessageReceiver 03");
								getService().registerMessageReceiver(stub);
							} catch (Exception e) {
								Logger.error("WGAccessInstance", e.getMessage());
							}

						}
					});
				}
			} catch (Exception e) {
				Logger.error("WGAccessInstance", e.getMessage());
			}
		}
	}

	/**
	 * Starts the service and then binds with auto-create. The boolean from bindService is only
	 * logged; only a thrown exception counts as a failure and sets retryPending.
	 */
	private void bindService(Application application) {
		Intent intent = new Intent(application, WGAccessService.class);
		intent.putExtra("bind_name", bindName);
		intent.putExtra("isDebug", debugMode);
		try {
			application.startService(intent);
			// flag 1 = BIND_AUTO_CREATE
			Logger.info("WGAccessInstance", "bind success:" + application.bindService(intent, serviceConnection, 1)
					+ "isDebug:" + debugMode);
			retryPending = false;
		} catch (Exception e) {
			Logger.info("WGAccessInstance", "bind fail: oppo bind isDebug:" + debugMode);
			retryPending = true;
		}
	}

	/**
	 * Turns each state code into a ChannelStateReceiver state on the main thread and passes it to
	 * every receiver in channelReceivers.
	 */
	private class StateListener extends IStateListener.Stub {
		@Override
		public void onStateMessage(final int stateCode) throws RemoteException {
			Logger.info("WGAccessInstance", "onStateMessage stateCode:" + stateCode);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					for (ChannelStateReceiver channelReceiver : channelReceivers) {
						channelReceiver.onStateMessage(ChannelStateReceiver.State.formCode(stateCode));
					}
				}
			});
		}

	}

	/**
	 * The service calls this stub back for its id, its subscribed commands and the bind name.
	 * Messages are handed to the subscription on the main thread.
	 */
	private class ReceiverStub extends IMessageReceiver.Stub {

		/**
		 * Taken once when the stub is created, so the id stays fixed for this stub across
		 * reconnects.
		 */
		private int receiverId = nextId();
		private PushSubscription subscription;

		ReceiverStub(PushSubscription receiver) {
			this.subscription = receiver;
		}

		@Override
		public int getReceiverId() throws RemoteException {
			return receiverId;
		}

		@Override
		public void onMessage(final int cmd, final int subCmd, final byte[] body) throws RemoteException {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					subscription.onMessage(cmd, subCmd, body);
				}
			});
		}

		@Override
		public int[] getSubscribedCmds() throws RemoteException {
			// Delegates on each query, so the service sees the subscription's current list.
			return subscription.getSubscribedCmds();
		}

		@Override
		public String getBindName() throws RemoteException {
			return bindName;
		}

	}

	/**
	 * Holds a serializer and a handler per request id in two maps. Every binder-facing method is
	 * synchronized on this stub, so callbacks and register never interleave.
	 */
	public class ResultStub<S extends ByteArraySerializer> extends IRequestCallback.Stub {
		private final Map<Long, S> requestd2serializerMap = new HashMap<Long, S>();
		private final Map<Long, ResponseHandler<S>> requestId2handlerMap = new HashMap<Long, ResponseHandler<S>>();

		/**
		 * The key is also the creation time in milliseconds. An entry whose key is more than
		 * 120000 ms behind now is removed. For example, an id from time t is removed by a register
		 * at t + 120001; a later onSuccess for it finds nothing and only logs. The sweep runs only
		 * inside register.
		 */
		private void removeTimeOutSerializerid() {
			long timeMillis = System.currentTimeMillis();
			long TWO_MINITUES = 120 * 1000;
			Set<Entry<Long, S>> entrySet = requestd2serializerMap.entrySet();
			for (Iterator<Entry<Long, S>> iterator = entrySet.iterator(); iterator.hasNext();) {
				Entry<Long, S> entry = iterator.next();
				Long key = entry.getKey();
				if (timeMillis - key > TWO_MINITUES) {
					Logger.error("WGAccessInstance", "removeTimeOutSerializerid serializerMap key = "
							+ key);
					iterator.remove();
				}
			}
			Set<Entry<Long, ResponseHandler<S>>> entrySet2 = requestId2handlerMap.entrySet();
			for (Iterator<Entry<Long, ResponseHandler<S>>> iterator = entrySet2.iterator(); iterator
					.hasNext();) {
				Entry<Long, ResponseHandler<S>> entry = iterator.next();
				Long key = entry.getKey();
				if (timeMillis - key > TWO_MINITUES) {
					Logger.error("WGAccessInstance",
							"removeTimeOutSerializerid handlerMap key = " + key);
					iterator.remove();
				}
			}
		}

		private void removeSerializerAndHandlerWithId(long requestId) {
			requestId2handlerMap.remove(requestId);
			requestd2serializerMap.remove(requestId);
		}

		public synchronized long register(S serializer, ResponseHandler<S> onDataRead) {
			// The id is the registration time in milliseconds and also serves as the entry's age
			// for the two-minute cleanup. A second register in the same millisecond takes the next
			// free id.
			long requestId = System.currentTimeMillis();
			while (requestId2handlerMap.containsKey(requestId) || requestd2serializerMap.containsKey(requestId)) {
				requestId++;
			}
			requestd2serializerMap.put(requestId, serializer);
			requestId2handlerMap.put(requestId, onDataRead);
			removeTimeOutSerializerid();
			return requestId;
		}

		@Override
		public synchronized int getCmd(long requestId) throws RemoteException {
			// Returns -1 for an id that has completed, timed out or was never registered.
			if (requestd2serializerMap.containsKey(requestId)) {
				return requestd2serializerMap.get(requestId).getCmd();
			}
			return -1;
		}

		@Override
		public synchronized int getSubCmd(long requestId) throws RemoteException {
			if (requestd2serializerMap.containsKey(requestId)) {
				return requestd2serializerMap.get(requestId).getSubCmd();
			}

			return -1;
		}

		@Override
		public synchronized void deserializeBody(long requestId, byte[] body) throws RemoteException {
			// A parse failure is only logged. A later onSuccess still delivers the serializer in
			// whatever state parsing left it.
			try {
				if (requestd2serializerMap.containsKey(requestId)) {
					requestd2serializerMap.get(requestId).deserializeBody(body);
				}
			} catch (Exception e) {
				Logger.error("WGAccessInstance", e.getMessage());
			}
		}

		@Override
		public synchronized void onSuccess(final long requestId) throws RemoteException {
			// Both entries are removed before posting, so a second callback for the same id finds
			// nothing and only logs.
			final ResponseHandler<S> handler = requestId2handlerMap.get(requestId);
			final S serializer = requestd2serializerMap.get(requestId);
			removeSerializerAndHandlerWithId(requestId);
			if (handler != null && serializer != null) {
				Logger.info("WGAccessInstance", "InnerWGASerializer handler:" + handler
						+ " onSuccess cmd:" + serializer.getCmd() + ",subcmd:" + serializer.getSubCmd());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.onResult(serializer);
					}
				});
			} else {
				Logger.info("WGAccessInstance", "onSuccess handler = " + handler + " serializer = "
						+ serializer + " serializerid = " + requestId);
			}
		}

		@Override
		public synchronized byte[] serializeBody(long requestId) throws RemoteException {
			// An unknown id yields a zero-length body rather than an exception across the binder.
			if (requestd2serializerMap.containsKey(requestId)) {
				return requestd2serializerMap.get(requestId).encodeBody();
			}

			return "".getBytes();
		}

		@Override
		public synchronized void onError(final long requestId, final int code, final String msg) throws RemoteException {
			// The numeric code is mapped through WGError.ErrorCode.fromCode; msg appears only in
			// the log.
			final ResponseHandler<S> handler = requestId2handlerMap.get(requestId);
			final S serializer = requestd2serializerMap.get(requestId);
			removeSerializerAndHandlerWithId(requestId);
			if (handler != null && serializer != null) {
				Logger.info("WGAccessInstance", "InnerWGASerializer handler:" + handler + " onError:"
						+ code + "msg:" + msg + " cmd:" + serializer.getCmd() + ",subcmd:" + serializer.getSubCmd());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.onError(new WGError(serializer, WGError.ErrorCode.fromCode(code)));
					}
				});
			} else {
				Logger.info("WGAccessInstance", "onError handler = " + handler + " serializer = "
						+ serializer + " serializerid = " + requestId);
			}
		}
	}

	/**
	 * Joins the result and error callbacks into one type, so request() can deliver either outcome
	 * through a single object.
	 */
	public static abstract class ResponseHandler<S extends ResponseDeserializer> implements
			ResultCallback<S>, ErrorCallback {

	}
}
