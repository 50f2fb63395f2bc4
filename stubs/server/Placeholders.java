/*
 * Part of the backend stand-in in stubs/server (not part of the app): placeholder pictures (one
 * solid shape, colour taken from the path), placeholder media bytes, the play-URL encoding the app
 * decodes (AES256Encryption.decrypt) and the md5 of the request sign.
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class Placeholders {
    // the IV constant of com.torrino.zhuanzhuan.utils.AES256Encryption
    static final String IV = "YOUR_AES_KEY_16B";
    static final Map<String, byte[]> pictures = new HashMap<>();

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** PNG for /pic/{kind}/{name}: a solid shape on a light ground, both coloured from the path. */
    static synchronized byte[] png(String path) throws IOException {
        byte[] cached = pictures.get(path);
        if (cached != null) return cached;
        String[] parts = path.split("/");
        String kind = parts.length > 2 ? parts[2] : "";
        int[] size = switch (kind) {
            case "vod", "comic" -> new int[]{300, 420};
            case "banner" -> new int[]{720, 320};
            case "page" -> new int[]{600, 900};
            case "chapter" -> new int[]{320, 180};
            case "avatar" -> new int[]{160, 160};
            case "topic" -> new int[]{480, 360};
            default -> new int[]{320, 320};
        };
        int w = size[0], h = size[1], hash = path.hashCode() * 0x9E3779B9;
        hash ^= hash >>> 15; // spread near paths apart
        float hue = (hash & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor(hue, 0.2f, 0.96f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.75f, 0.7f));
        int s = Math.min(w, h) / 2, x = (w - s) / 2, y = (h - s) / 2;
        switch ((hash >>> 16) & 3) {
            case 0 -> g.fillOval(x, y, s, s);
            case 1 -> g.fillRect(x, y, s, s);
            case 2 -> g.fillPolygon(new int[]{x, x + s / 2, x + s}, new int[]{y + s, y, y + s}, 3);
            default -> g.fillPolygon(new int[]{x + s / 2, x + s, x + s / 2, x}, new int[]{y, y + s / 2, y + s, y + s / 2}, 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        pictures.put(path, out.toByteArray());
        return out.toByteArray();
    }

    /** A small placeholder file for play and download URLs (16 KB, names its path). */
    static byte[] media(String path) {
        byte[] b = new byte[16 * 1024];
        byte[] head = ("placeholder media " + path + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, b, 0, Math.min(head.length, b.length));
        for (int k = head.length; k < b.length; k++) b[k] = (byte) (k * 31 + path.length());
        return b;
    }

    /** AES/CBC/PKCS5, key = app signature (newlines dropped) zero-padded to 32 bytes, IV from the app's constant; Base64. */
    static String encrypt(String text, String signature) {
        try {
            byte[] key = Arrays.copyOf(signature.replace("\n", "").getBytes(StandardCharsets.UTF_8), 32);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8), 0, 16));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
