package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

public final class AudioStats extends GeneratedMessageLite<AudioStats, AudioStats$Builder> implements MessageLiteOrBuilder {
   public static final int AOC_STATS_FIELD_NUMBER = 2;
   private static volatile Parser PARSER;
   public static final int RTP_STATS_FIELD_NUMBER = 1;
   static final AudioStats DEFAULT_INSTANCE;
   private int bitField0_;
   private AocStats aocStats_;
   private RtpStats rtpStats_;

   static {
      AudioStats defaultInstance = new AudioStats();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(AudioStats.class, defaultInstance);
   }

   private AudioStats() {}

   final void setAocStats(AocStats value) {
      Objects.requireNonNull(value);
      this.aocStats_ = value;
      this.bitField0_ |= 2;
   }

   final void setRtpStats(RtpStats value) {
      Objects.requireNonNull(value);
      this.rtpStats_ = value;
      this.bitField0_ |= 1;
   }

   public static AudioStats$Builder newBuilder() {
      return AudioStats.DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg0, Object arg1) {
      switch (invoke) {
         case NEW_MUTABLE_INSTANCE:
            return new AudioStats();
         case NEW_BUILDER:
            return new AudioStats$Builder();
         case BUILD_MESSAGE_INFO:
            return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001", new Object[]{"bitField0_", "rtpStats_", "aocStats_"});
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Lazily create the shared parser with double-checked locking.
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (AudioStats.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }
            return parser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         default:
            throw null;
      }
   }
}
