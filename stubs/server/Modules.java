/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the table
 * of handler modules that Backend registers at start. A part adds its endpoints in a file of its
 * own (one Module per API interface of the app, named after it: WaybillApiHandler, ...) and one
 * line here. In register(Router r, Store s):
 *   r.on("router?method=waybill-app.WaybillDetailService.detail4S", req -> {
 *       String id = req.require("waybillId");            // body first, then query; refuses if empty
 *       Store.User u = req.user();                         // the caller; routes need a token unless .open()
 *       WaybillState st = s.part(WaybillState.class);      // the part's own state class, kept per run
 *       return Envelope.ok(Json.obj("id", id, ...));       // or throw new ApiError(subCode, message)
 *   });
 * The path is the Retrofit annotation's path, query included; r.on(Host.X, ...) limits a route to
 * one host (BASE, VETA_W, CYT, ...) when two hosts answer the same path differently. Uploads:
 * s.files.saveUpload(req, req.file("file")) stores a multipart file and returns its URL. Older
 * user-centre routes (inside.php) add .legacy() so refusals keep the non-zero code.
 */
package server;

public final class Modules {

    public static final Module[] ALL = {
            new FilesHandler(),
            // sign-in and session
            new ApiService1Handler(),
            new LoginApiHandler(),
            new AuthApiHandler(),
            new VerifyCodeApiHandler(),
            // legacy password screens and the cross-app silent login
            new ResetPwdApiHandler(),
            new QuestionApiHandler(),
            new ThirdPartyApiHandler(),
            // start chain and the first calls of MainActivity
            new AppConfigHandler(),
            new CommonSxApiHandler(),
            new SplashAdApiHandler(),
            new GetRedDotApiHandler(),
            new DeviceNoApiHandler(),
            new ContractApiHandler(),
            new OrgConfigApiHandler(),
            // main shell and home tabs: pop-ups, message centre, me tab, main-screen checks
            new DriverMsgApiHandler(),
            new MessageApiHandler(),
            new CommonApiHandler(),
            new VerificationApiHandler(),
            new WalletApiHandler(),
            // wallet, payment, collection agents
            new CollectionAgentApiHandler(),
            new WaybillApiHandler(),
            // service-tab tools
            new TaskApiHandler(),
            new EventReportApiHandler(),
            new ClockInApiHandler(),
            new CashbookApiHandler(),
            new StopPointApiHandler(),
            // web container and JS bridge
            new GeLiApiHandler(),
            new OssApiHandler(),
            new CytResourceApiHandler(),
            // waybills and transport plans
            new CytApiHandler(),
            new UserConfigsApiHandler(),
            new CommonCytApiHandler(),
            new VerificationApiNewHandler(),
            new NaviWsHandler(),
            // verification and certification
            new DriverAuthApiHandler(),
            new FaceRecognitionApiHandler(),
            new VerificationApiFleetHandler(),
            // settings, account, password, phone
            new ChangePwdApiHandler(),
            new SetPwdApiHandler(),
            new ChangePhoneApiHandler(),
            new DeregisterApiHandler(),
            new UploadHeadPicApiHandler(),
            new FeedbackApiHandler(),
            // location: reverse geocoding, immediate track points
            new LocationApiHandler(),
            new LocationReportApiHandler(),
            new TraceApiHandler(),
            // MQTT connection log; the older update check
            new ClientReportApiHandler(),
            new CheckUpdateApiHandler(),
    };

    private Modules() {
    }
}
