// Stand-in for Tencent COS's com.tencent.cos.xml.CosXmlService (the COS SDK and Tencent's storage
// service are not here). An upload fetches credentials from the app's provider, copies the file's
// bytes into a local folder, reports progress, and answers with where it stored them:
//   folder: system property standin.cos.dir, else <app files dir>/cos-stand-in; the object is
//       stored at <folder>/<bucket>/<cosPath>;
//   accessUrl: <system property standin.cos.base-url>/<bucket>/<cosPath> when that property is
//       set, else the file:// URL of the stored file.
// The response headers carry a fresh x-cos-request-id. putObjectAsync works on a background thread
// and answers its listener there, as the SDK does.
package com.tencent.cos.xml;

import android.content.Context;
import android.net.Uri;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CosXmlService {
    public static final String DIR_PROPERTY = "standin.cos.dir";
    public static final String BASE_URL_PROPERTY = "standin.cos.base-url";

    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlResult putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        credentialProvider.getCredentials();
        String cosPath = request.getCosPath().replaceAll("^/+", "");
        File source = new File(request.getSrcPath());
        File target = new File(new File(storageDir(), request.getBucket()), cosPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new CosXmlClientException("Cannot make folder " + parent, null);
        }
        CosXmlProgressListener progress = request.getProgressListener();
        long total = source.length();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, total);
                }
            }
        } catch (IOException e) {
            throw new CosXmlClientException("Cannot store " + source + ": " + e.getMessage(), e);
        }
        CosXmlResult result = new CosXmlResult();
        result.httpCode = 200;
        result.httpMessage = "OK";
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("x-cos-request-id", Collections.singletonList(UUID.randomUUID().toString()));
        result.headers = headers;
        result.accessUrl = accessUrl(request.getBucket(), cosPath, target);
        return result;
    }

    public void putObjectAsync(final CosXmlRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!(request instanceof PutObjectRequest)) {
                    listener.onFail(request, new CosXmlClientException("Only PutObjectRequest is handled", null), null);
                    return;
                }
                CosXmlResult result;
                try {
                    result = putObject((PutObjectRequest) request);
                } catch (CosXmlClientException e) {
                    listener.onFail(request, e, null);
                    return;
                } catch (CosXmlServiceException e) {
                    listener.onFail(request, null, e);
                    return;
                }
                listener.onSuccess(request, result);
            }
        }, "cos-stand-in-upload").start();
    }

    private File storageDir() {
        String dir = System.getProperty(DIR_PROPERTY);
        return dir != null && !dir.isEmpty() ? new File(dir) : new File(context.getFilesDir(), "cos-stand-in");
    }

    private static String accessUrl(String bucket, String cosPath, File stored) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return Uri.fromFile(stored).toString();
        }
        StringBuilder url = new StringBuilder(base.replaceAll("/+$", ""));
        url.append('/').append(Uri.encode(bucket));
        for (String segment : cosPath.split("/")) {
            url.append('/').append(Uri.encode(segment));
        }
        return url.toString();
    }
}
