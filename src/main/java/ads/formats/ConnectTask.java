/*
 * Runs one connection step under the connector's lock. It registers the connection's task source
 * as pending, hooks a completion callback to it, counts the connect, then submits the fallback
 * task through the connector.
 */
package ads.formats;

import tasks.TaskSource;

public final class ConnectTask extends ServiceTask {

    public final TaskSource connection;

    public final ServiceTask fallback;

    public final ServiceConnector owner;

    public ConnectTask(ServiceConnector connector, TaskSource source, TaskSource connectionSource, ServiceTask task) {
        super(source);
        this.owner = connector;
        this.connection = connectionSource;
        this.fallback = task;
    }

    @Override
    public final void execute() {
        synchronized (this.owner.lock) {
            ServiceConnector connector = this.owner;
            TaskSource source = this.connection;
            connector.pendingSources.add(source);
            source.task.whenComplete(new CallbackRunnable(connector, source, 25));
            // getAndIncrement returns the earlier count, so the first connect (count 0) logs
            // nothing and every later one (1, 2, …) logs the message.
            if (this.owner.connectCount.getAndIncrement() > 0) {
                this.owner.logger.info("Already connected to the service.");
            }
            ServiceConnector.submit(this.owner, this.fallback);
        }
    }
}
