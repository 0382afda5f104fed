package app.tracking;

import com.ms.MyService;

/**
 * Pairs a MyService instance with an int type, as a TaskBase.
 */
public final class ServiceConfig extends TaskBase {
	public  final int type;
	public final   MyService service;

	public ServiceConfig(MyService ms, int t) {
		type = t;
		service = ms;
	}

}
