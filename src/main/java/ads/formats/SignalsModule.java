/*
 * Wires the signal-collection graph for one ad request in two modes fixed by the constructor:
 * variant 1 for RequestSignalParams and variant 0 for QuerySignalParams. Both modes memoize the
 * same four stages into a StageMap, wrap a CompositeFactory in a set source, and bind it with the
 * default runner and the component's scheduler. The two modes swap which fields hold the reporter
 * and the bound pipeline. createCollector and getPipeline branch on the variant to read the right
 * fields.
 */
package ads.formats;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

public final class SignalsModule {

    /**
     * 0 means the query layout and 1 the request layout; every method branches on it because the
     * same fields hold different objects in each.
     */
    public final int variant;

    public final AdComponent component;

    public final SignalParams params;

    /**
     * In the request variant this is the reporter factory. In the query variant it is a
     * ValueProvider yielding the query id, which feeds the CompositeFactory.
     */
    public final Source headSource;

    /**
     * In the request variant this is the raw SetSource holding the one pipeline; in the query
     * variant it is a SetView over that set source.
     */
    public final Source stageSet;

    /**
     * In the request variant this is a SetView over stageSet; in the query variant it is the bound
     * pipeline that getPipeline returns.
     */
    public final CachedSource pipelineSource;

    /**
     * In the request variant this is the bound pipeline; in the query variant it is the reporter
     * factory. getPipeline and createCollector follow this swap.
     */
    public final CachedSource tailSource;

    public SignalsModule(AdComponent component, RequestSignalParams requestParams) {
        this.variant = 1;
        this.component = component;
        this.params = requestParams;
        CachedSource reportingSource = component.reportingSource;
        this.headSource = Memoizer.memoize(new ReporterFactory(reportingSource, 5));
        // Kind 2 makes the provider return the request's slot name, which is the
        // CompositeFactory's first input in this variant.
        ValueProvider slotProvider = new ValueProvider(requestParams, 2);
        CachedSource gmsSignals = Memoizer.memoize(base.SharedDefaults.gmsSignalsStage);
        CachedSource buildUrl = Memoizer.memoize(support.StageFactories.buildUrlStage);
        CachedSource http = Memoizer.memoize(defaults.Stages.httpStage);
        CachedSource preProcess = Memoizer.memoize(support.StageFactories.preProcessStage);
        int mapMarker = StageMap.marker;
        // LinkedHashMap keeps insertion order, so the stages stay ordered as GMS signals, build
        // URL, HTTP, pre-process.
        AbstractMap map = new LinkedHashMap<>(Guards.mapCapacity(4));
        Objects.requireNonNull(gmsSignals, "provider");
        map.put(Stage.GMS_SIGNALS, gmsSignals);
        Objects.requireNonNull(buildUrl, "provider");
        map.put(Stage.BUILD_URL, buildUrl);
        Objects.requireNonNull(http, "provider");
        map.put(Stage.HTTP, http);
        Objects.requireNonNull(preProcess, "provider");
        map.put(Stage.PRE_PROCESS, preProcess);
        StageMap stageMap = new StageMap(map);
        StageConfig stageConfig = component.stageConfig;
        StageRunner runner = defaults.Stages.defaultRunner;
        CachedSource pipeline = Memoizer.memoize(new CompositeFactory(slotProvider, stageConfig, runner, stageMap, 13));
        int setMarker = SetSource.marker;
        // The set source gets an empty first list and a second list holding only the pipeline.
        List list = Collections.emptyList();
        List list1 = new ArrayList<>(1);
        list1.add(pipeline);
        this.stageSet = new SetSource(list, list1);
        this.pipelineSource = new SetView(this.stageSet);
        CachedSource scheduler = component.scheduler;
        // Binds the default runner and the component scheduler to the set view; this is what
        // getPipeline returns in the request variant.
        this.tailSource = Memoizer.memoize(new BoundFactory(runner, scheduler, this.pipelineSource, 17));
    }

    /**
     * Builds a SignalCollector from the component context, the background executor, a group of
     * signals, a reporter and a metrics recorder. Guards.requireProvided checks the context,
     * executor and several param values before they are used.
     */
    public final SignalCollector createCollector() {
        int i = this.variant;
        if (i == 0) {
            Context context = this.component.contextModule.context;
            Guards.requireProvided(context);
            PlainSupplier supplier = new PlainSupplier();
            SerialExecutor executor = AdExecutors.background;
            Guards.requireProvided(executor);
            // The query variant's only signal is a kind 7 BasicSignal carrying the ad unit id,
            // wrapped in a TimedSignal with 0L on the component scheduler.
            String adUnitId = ((QueryInfo) ((QuerySignalParams) this.params).info).adUnitId;
            Guards.requireProvided(adUnitId);
            BasicSignal signal = new BasicSignal(supplier, executor, adUnitId, 7);
            ScheduledExecutorService scheduler = (ScheduledExecutorService) this.component.scheduler.provide();
            EventReporter reporter = (EventReporter) this.tailSource.provide();
            MetricsRecorder recorder = (MetricsRecorder) this.component.metricsSource.provide();
            HashSet signals = new HashSet<>();
            signals.add(new TimedSignal(signal, 0L, scheduler));
            return new SignalCollector(context, executor, signals, reporter, recorder);
        }
        Context context = this.component.contextModule.context;
        Guards.requireProvided(context);
        SerialExecutor executor = AdExecutors.background;
        Guards.requireProvided(executor);
        ParamReader.queryString((RequestSignalParams) this.params);
        EmptySignal emptySignal = new EmptySignal();
        ScheduledExecutorService scheduler = (ScheduledExecutorService) this.component.scheduler.provide();
        TimedSignal timedEmpty = new TimedSignal(emptySignal, 0L, scheduler);
        PlainSupplier supplier = new PlainSupplier();
        ScheduledExecutorService scheduler1 = (ScheduledExecutorService) this.component.scheduler.provide();
        Context context1 = this.component.contextModule.context;
        Guards.requireProvided(context1);
        Signal delayedSignal = Helpers.withExecutor(new BasicSignal(supplier, scheduler1, context1, 9), (ScheduledExecutorService) this.component.scheduler.provide());
        TimeSource timeSource = new TimeSource();
        Context context2 = this.component.contextModule.context;
        Guards.requireProvided(context2);
        ScheduledExecutorService scheduler2 = (ScheduledExecutorService) this.component.scheduler.provide();
        int format = ((RequestSignalParams) this.params).getFormat();
        boolean testRequest = ((RequestSignalParams) this.params).isTestRequest();
        boolean familyRequest = ((RequestSignalParams) this.params).isDesignedForFamilies();
        // The network signal also takes the ad format and the test and family flags read from the
        // request params.
        NetworkSignal networkSignal = new NetworkSignal(timeSource, context2, scheduler2, executor, format, testRequest, familyRequest);
        ScheduledExecutorService scheduler3 = (ScheduledExecutorService) this.component.scheduler.provide();
        TimedSignal timedNetwork = new TimedSignal(networkSignal, 0L, scheduler3);
        DeviceSignal deviceSignal = new DeviceSignal(executor, 3);
        ScheduledExecutorService scheduler4 = (ScheduledExecutorService) this.component.scheduler.provide();
        TimedSignal timedDevice = new TimedSignal(deviceSignal, 0L, scheduler4);
        Context context3 = this.component.contextModule.context;
        Guards.requireProvided(context3);
        String query = ParamReader.queryString((RequestSignalParams) this.params);
        BasicSignal querySignal = new BasicSignal(context3, query, executor);
        // Six more signals fill indexes 0 to 5 in order; SignalSet.of receives them after its five
        // leading arguments.
        Signal[] signals = new Signal[6];
        TaggedHelper helper = new TaggedHelper(13, null);
        Context context4 = this.component.contextModule.context;
        Guards.requireProvided(context4);
        signals[0] = new BasicSignal(helper, executor, context4, 6);
        TaggedHelper helper1 = new TaggedHelper(22, null);
        List neighborContent = ((RequestSignalParams) this.params).getNeighborContent();
        Guards.requireProvided(neighborContent);
        signals[1] = new BasicSignal(helper1, executor, neighborContent, 8);
        TimeSource timeSource1 = new TimeSource();
        String packageName = ((RequestSignalParams) this.params).getPackageName();
        Guards.requireProvided(packageName);
        PackageInfo packageInfo = ((RequestSignalParams) this.params).getPackageInfo();
        ((RequestSignalParams) this.params).getFormat();
        signals[2] = new PackageSignal(timeSource1, executor, packageName, packageInfo);
        TimeSource timeSource2 = new TimeSource();
        ((RequestSignalParams) this.params).getFormat();
        Context context5 = this.component.contextModule.context;
        Guards.requireProvided(context5);
        SignalStore store = (SignalStore) this.component.storeSource.provide();
        ScheduledExecutorService scheduler5 = (ScheduledExecutorService) this.component.scheduler.provide();
        String query1 = ParamReader.queryString((RequestSignalParams) this.params);
        signals[3] = new CachedSignal(timeSource2, context5, store, scheduler5, executor, query1);
        // Slot 4 is taken directly from the component's extra-signal source instead of being built
        // here.
        signals[4] = (Signal) this.component.extraSignalSource.provide();
        String query2 = ParamReader.queryString((RequestSignalParams) this.params);
        TaggedHelper helper2 = new TaggedHelper(12, null);
        SignalStore store1 = (SignalStore) this.component.storeSource.provide();
        ScheduledExecutorService scheduler6 = (ScheduledExecutorService) this.component.scheduler.provide();
        signals[5] = new RemoteSignal(query2, helper2, store1, scheduler6, executor);
        // Five leading signals plus the six-element array give the request variant eleven signals.
        SignalSet signalSet = SignalSet.of(timedEmpty, delayedSignal, timedNetwork, timedDevice, querySignal, signals);
        // In the request variant the reporter comes from headSource; the query variant reads it
        // from tailSource.
        EventReporter reporter = (EventReporter) this.headSource.provide();
        MetricsRecorder recorder = (MetricsRecorder) this.component.metricsSource.provide();
        return new SignalCollector(context, executor, signalSet, reporter, recorder);
    }

    /**
     * Both branches return the BoundFactory-built pipeline: it is in pipelineSource for the query
     * variant and in tailSource for the request variant.
     */
    public final Pipeline getPipeline() {
        int i = this.variant;
        if (i == 0) {
            return (Pipeline) this.pipelineSource.provide();
        }
        return (Pipeline) this.tailSource.provide();
    }

    /**
     * Query constructor: it builds the same four stages and set source, but feeds the
     * CompositeFactory the query id. It stores the bound pipeline in pipelineSource and the
     * reporter in tailSource.
     */
    public SignalsModule(AdComponent component, QuerySignalParams queryParams) {
        this.variant = 0;
        this.component = component;
        this.params = queryParams;
        // Kind 3 makes the provider return the query id from the params' QueryInfo.
        this.headSource = new ValueProvider(queryParams, 3);
        CachedSource gmsSignals = Memoizer.memoize(base.SharedDefaults.gmsSignalsStage);
        CachedSource buildUrl = Memoizer.memoize(support.StageFactories.buildUrlStage);
        CachedSource http = Memoizer.memoize(defaults.Stages.httpStage);
        CachedSource preProcess = Memoizer.memoize(support.StageFactories.preProcessStage);
        int mapMarker = StageMap.marker;
        AbstractMap map = new LinkedHashMap<>(Guards.mapCapacity(4));
        Objects.requireNonNull(gmsSignals, "provider");
        map.put(Stage.GMS_SIGNALS, gmsSignals);
        Objects.requireNonNull(buildUrl, "provider");
        map.put(Stage.BUILD_URL, buildUrl);
        Objects.requireNonNull(http, "provider");
        map.put(Stage.HTTP, http);
        Objects.requireNonNull(preProcess, "provider");
        map.put(Stage.PRE_PROCESS, preProcess);
        StageMap stageMap = new StageMap(map);
        StageConfig stageConfig = component.stageConfig;
        StageRunner runner = defaults.Stages.defaultRunner;
        CachedSource pipeline = Memoizer.memoize(new CompositeFactory(this.headSource, stageConfig, runner, stageMap, 13));
        int setMarker = SetSource.marker;
        List list = Collections.emptyList();
        List list1 = new ArrayList<>(1);
        list1.add(pipeline);
        SetSource setSource = new SetSource(list, list1);
        // Here stageSet holds the SetView and the raw SetSource stays local, which is the reverse
        // of the request constructor.
        this.stageSet = new SetView(setSource);
        CachedSource scheduler = component.scheduler;
        this.pipelineSource = Memoizer.memoize(new BoundFactory(runner, scheduler, this.stageSet, 17));
        CachedSource reportingSource = component.reportingSource;
        this.tailSource = Memoizer.memoize(new ReporterFactory(reportingSource, 5));
    }
}
