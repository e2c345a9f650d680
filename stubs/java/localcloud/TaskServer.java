// Stand-in for the AI task server behind tasks/. Rule: the result image is the task's input image in greyscale (red, green and blue each become the pixel's luma, (299 R + 587 G + 114 B) / 1000), stored like an upload; an AGE task also gets one detection per face that the ML Kit face stand-in finds, aged 20 plus the mean luma step between neighbouring pixels in the middle of the face box (wrinkles and texture age it), with that decade as its range.
package localcloud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.belrivio.me.util.CosImageCrypto;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskServer implements ValueEventListener {
    private final DatabaseReference tasks;
    private final Set<String> taken = new HashSet<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "task-server");
        t.setDaemon(true);
        return t;
    });

    private TaskServer(DatabaseReference tasks) {
        this.tasks = tasks;
    }

    public static void start(FirebaseDatabase db) {
        DatabaseReference tasks = db.getReference("tasks");
        tasks.addValueEventListener(new TaskServer(tasks));
    }

    /** Takes every task that waits (PENDING or UPLOADED) once, marks it PROGRESS and works on it. */
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot child : snapshot.getChildren()) {
            Object value = child.getValue();
            if (!(value instanceof Map)) continue;
            Map<?, ?> task = (Map<?, ?>) value;
            Object status = task.get("taskStatus");
            if (!"PENDING".equals(status) && !"UPLOADED".equals(status)) continue;
            if (!taken.add(child.getKey())) continue;
            DatabaseReference ref = tasks.child(child.getKey());
            ref.updateChildren(Map.of("taskStatus", "PROGRESS"));
            String input = String.valueOf(task.get("userImageUrl"));
            String name = String.valueOf(task.get("taskName"));
            worker.execute(() -> ref.updateChildren(work(child.getKey(), input, name)));
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    private static Map<String, Object> work(String taskId, String input, String taskName) {
        Map<String, Object> update = new HashMap<>();
        try {
            byte[] bytes = CosImageCrypto.decryptIfNeeded(fetch(input));
            Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (source == null) throw new IOException("input is not an image");
            int w = source.getWidth();
            int h = source.getHeight();
            int[] pixels = new int[w * h];
            source.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<String, Object> data = new HashMap<>(Map.of("imageWidth", w, "imageHeight", h));
            if ("AGE".equals(taskName)) data.put("detections", ages(source, pixels));
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                int y = luma(p);
                pixels[i] = (p & 0xff000000) | (y << 16) | (y << 8) | y;
            }
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, w, 0, 0, w, h);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.PNG, 100, png);
            update.put("generatedImageUrl", ObjectStore.put("results", "results/" + taskId + ".png", png.toByteArray()));
            update.put("taskResult", Map.of("type", taskName, "data", data));
            update.put("taskStatus", "COMPLETED");
        } catch (Exception e) {
            update.put("taskStatus", "FAILED");
            update.put("failureReason", "INPUT_UNREADABLE");
            update.put("error", String.valueOf(e.getMessage()));
        }
        return update;
    }

    /** One AGE detection (box, age, age range) per face found in the picture. */
    private static List<Map<String, Object>> ages(Bitmap source, int[] pixels) {
        List<Face> faces = FaceDetection.getClient(new FaceDetectorOptions.Builder().build())
                .process(InputImage.fromBitmap(source, 0)).getResult();
        List<Map<String, Object>> detections = new ArrayList<>();
        int w = source.getWidth();
        for (Face face : faces) {
            Rect box = face.getBoundingBox();
            long steps = 0, count = 0;
            for (int y = box.top + box.height() / 4; y < box.bottom - box.height() / 4; y++) {
                for (int x = box.left + box.width() / 4; x + 1 < box.right - box.width() / 4; x++) {
                    steps += Math.abs(luma(pixels[y * w + x]) - luma(pixels[y * w + x + 1]));
                    count++;
                }
            }
            int age = Math.min(99, 20 + (int) (count == 0 ? 0 : steps / count));
            detections.add(Map.of("age", (double) age, "ageRange", age / 10 * 10 + "-" + (age / 10 * 10 + 9),
                    "bbox", Map.of("x1", box.left, "y1", box.top, "x2", box.right, "y2", box.bottom,
                            "width", box.width(), "height", box.height())));
        }
        return detections;
    }

    private static int luma(int p) {
        return (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return in.readAllBytes();
        } finally {
            conn.disconnect();
        }
    }
}
