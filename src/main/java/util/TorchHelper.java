/*
 * Switches a camera's torch on or off through CameraManager.setTorchMode, letting
 * CameraAccessException propagate to the caller.
 */
package util;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public final class TorchHelper {
  public static void setTorch(CameraManager cameraManager, String cameraId, boolean enabled)
      throws CameraAccessException {
    cameraManager.setTorchMode(cameraId, enabled);
  }
}
