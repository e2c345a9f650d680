/*
 * For kind 0, builds a Task from the fragment's task id, using the first URL as the image and the
 * second inside a JSON params string. It passes the task to the fragment's task manager and stores
 * both URLs as shared strings. Every path returns Unit.INSTANCE.
 */
package unnamed;

import android.util.Log;

import com.belrivio.me.ui.faceswap.FaceSwapResultFragment;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.FirebaseTaskManager;
import com.belrivio.me.util.Task;
import com.belrivio.me.util.TaskName;
import com.belrivio.me.util.TaskStatus;
import com.belrivio.me.util.UserViewStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument function picked by kind; kind 0, the only one it handles, submits the face-swap
 * task for the two uploaded image URLs.
 */
public final class MultiCaseFunction implements Function2<Object, Object, Object> {
  public final int kind;
  public final Object context;
  
  public MultiCaseFunction(final Object context, int kind) {
    this.kind = kind;
    this.context = context;
  }
  
  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.kind) {
      case 0: {
        FaceSwapResultFragment fragment = (FaceSwapResultFragment) this.context;
        String firstImageUrl = (String) p1;
        String secondImageUrl = (String) p2;
        String taskId = fragment.taskId;
        try {
          TaskStatus status = TaskStatus.UPLOADED;
          UserViewStatus viewStatus = UserViewStatus.NO;
          CommonUtils.Companion companion = CommonUtils.Companion;
          // If no user id is stored, the default is an empty string.
          String userId = companion.getSharedString("user_id", "");
          TaskName name = TaskName.FACE_SWAP;
          // 转义引号和反斜杠，保证 JSON 合法
          String escapedUrl = String.valueOf(secondImageUrl).replace("\\", "\\\\").replace("\"", "\\\"");
          String params = "{ \"targetFaceUrl\": \"" + escapedUrl + "\" }";
          // The task's creation time is taken in milliseconds since the epoch.
          long now = System.currentTimeMillis();
          String simCountry = companion.getSimCountry();
          // 创建任务对象
          Task task = new Task(taskId, 0, 0, firstImageUrl, "", null, status, viewStatus, userId, now,
                  "", name, 1, 0.5F, "MY_SD", params, "", "", "", simCountry, "old me", "1.12.26", 369);
          FirebaseTaskManager taskManager = fragment.taskManager;
          // The failure callback only logs the exception message and then returns Unit.
          taskManager.addTask(task, new FailureCallback(11), e -> {
            Log.d("FaceSwapFragment", "Failed to add face swap task: " + e.getMessage());
            return Unit.INSTANCE;
          });
          // Both URLs are saved only if every earlier step completes without throwing.
          companion.setSharedString("previousFirstImageUrl", firstImageUrl);
          companion.setSharedString("previousSecondImageUrl", secondImageUrl);
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
      }
    }
    return Unit.INSTANCE;
  }
}
