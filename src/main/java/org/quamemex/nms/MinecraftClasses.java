/*
 * Holds reflected server classes in static fields, filled once when the class first loads. The
 * static block visits each declared field of erased type Class and looks up a server class named
 * exactly like the field through NmsHelper.getNmsClass. When that lookup throws, a switch tries a
 * craft class under a package prefix, a nested-class name, or an older name on matching server
 * versions. Any other name is tried as a craft class. A field whose fallback also fails stays null
 * and its stack trace is printed.
 */
package org.quamemex.nms;

import java.lang.reflect.Field;

import org.quamemex.server.ServerUtil;

public abstract class MinecraftClasses {

	private static boolean initialized;
	/**
	 * Each field name is the lookup key as written; a $ in a name serves as the nested-class
	 * separator.
	 */
	public static Class<?> EntityLiving, EntityPlayer, Packet, World, Chunk, BlockPosition, IBlockData, Block,
			Blocks, EnumClientCommand, Scoreboard, ScoreboardBaseCriteria, ScoreboardCriteriaInteger,
			ScoreboardHealthCriteria, ScoreboardObjective, ScoreboardScore, ScoreboardServer,
			ScoreboardStatisticCriteria, ScoreboardTeam, ScoreboardTeamBase, IScoreboardCriteria, IChatBaseComponent,
			IChatBaseComponent$ChatSerializer, PacketPlayInClientCommand, PacketPlayOutSpawnEntityLiving,
			PacketPlayOutSpawnEntityWeather, PacketPlayOutEntityDestroy, PacketPlayOutEntityEquipment,
			PacketPlayOutEntityMetadata, PacketPlayOutScoreboardTeam, PacketPlayOutScoreboardScore,
			PacketPlayOutScoreboardObjective, PacketPlayOutScoreboardDisplayObjective,
			PacketPlayOutTitle$EnumTitleAction, PacketPlayOutBlockAction, PacketPlayOutTitle,
			PacketPlayOutChat, PacketPlayOutNamedEntitySpawn, PacketPlayOutAttachEntity,
			PacketPlayOutSpawnEntity, CraftScoreboard, CraftWorld, MinecraftServer, CraftServer, WorldServer,
			PlayerInteractManager, PacketPlayOutPlayerInfo, EntityHuman, PacketPlayOutEntityHeadRotation,
			Entity, PacketPlayOutEntityLook, DataWatcherObject, DataWatcher, EntityArmorStand, EntityGiantZombie,
			EntityLeash, CraftItemStack, CraftMetaSkull, ItemStack, EntityTracker, CraftLivingEntity, EntityBat,
			NBTTagCompound, NBTTagString, NBTBase, NBTTagList, EntityLightning, EntitySkeletonWither,
			EntityEnderDragon, DragonControllerManager, DragonControllerPhase, Vector3f, EntityZombie,
			EntityMinecartRideable, PacketPlayOutRelEntityMove, EntityFallingBlock, CraftMagicNumbers;

	// Enums
	public static Class<? extends Enum> EnumItemSlot, PacketPlayInUseEntity$EnumEntityUseAction,
			ScoreboardTeamBase$EnumNameTagVisibility, IScoreboardCriteria$EnumScoreboardHealthDisplay,
			Action, PacketPlayOutPlayerInfo$EnumPlayerInfoAction;

	// Resolves every Class field by its own name, falling back to version-specific names
	static {
		if (!initialized) {
			for (Field field : MinecraftClasses.class.getDeclaredFields()) {
				// The Class<? extends Enum> fields erase to Class too, so they are resolved here
				// as well. The boolean flag is skipped.
				if (field.getType().equals(Class.class)) {
					try {
						// The fields are static, so no receiver object is passed.
						field.set(null, NmsHelper.getNmsClass(field.getName()));
					} catch (Exception e) {
						try {
							switch (field.getName()) {
							case "CraftScoreboard":
								field.set(null, NmsHelper.getCraftClass("scoreboard." + field.getName()));
								break;
							case "CraftMetaSkull":
								field.set(null, NmsHelper.getCraftClass("inventory." + field.getName()));
								break;
							case "CraftItemStack":
								field.set(null, NmsHelper.getCraftClass("inventory." + field.getName()));
								break;
							case "CraftLivingEntity":
								field.set(null, NmsHelper.getCraftClass("entity." + field.getName()));
								break;
							case "CraftMagicNumbers":
								field.set(null, NmsHelper.getCraftClass("util." + field.getName()));
								break;
							case "PacketPlayOutRelEntityMove":
								field.set(null, NmsHelper.getNmsClass("PacketPlayOutEntity$PacketPlayOutRelEntityMove"));
								break;
							case "PacketPlayOutEntityLook":
								field.set(null, NmsHelper.getNmsClass("PacketPlayOutEntity$PacketPlayOutEntityLook"));
								break;
							case "EnumClientCommand":
								field.set(null, NmsHelper.getNmsClass("PacketPlayInClientCommand$EnumClientCommand"));
								break;
							case "EnumNameTagVisibility":
								field.set(null, NmsHelper.getNmsClass("ScoreboardTeamBase$EnumNameTagVisibility"));
								break;
							case "Action":
								// Resolved only on 1.13 R1 or newer servers; on older ones the
								// field stays null.
								if (!ServerUtil.serverVersion.isOlderThan(ServerUtil.ServerVersion.v1_13_R1)) {
									field.set(null, NmsHelper.getNmsClass("ScoreboardServer$Action"));
								}
								break;
							case "EnumTeamPush":
								if (ServerUtil.serverVersion.isNewerThan(ServerUtil.ServerVersion.v1_8_R3)) {
									field.set(null, NmsHelper.getNmsClass("ScoreboardTeamBase$EnumTeamPush"));
								}
								break;
							case "PacketPlayOutTitle$EnumTitleAction":
								// On servers older than 1.8 R2 the top-level name is used. On
								// newer servers the nested lookup has already failed, so the field
								// stays null.
								if (ServerUtil.serverVersion.isOlderThan(ServerUtil.ServerVersion.v1_8_R2)) {
									field.set(null, NmsHelper.getNmsClass("EnumTitleAction"));
								}
								break;
							case "EntitySkeletonWither":
								// Servers older than 1.11 R1 fall back to EntitySkeleton; newer
								// ones leave the field null.
								if (ServerUtil.serverVersion.isOlderThan(ServerUtil.ServerVersion.v1_11_R1)) {
									field.set(null, NmsHelper.getNmsClass("EntitySkeleton"));
								}
								break;
							case "IChatBaseComponent$ChatSerializer":
								if (ServerUtil.serverVersion.isOlderThan(ServerUtil.ServerVersion.v1_8_R2)) {
									field.set(null, NmsHelper.getNmsClass("ChatSerializer"));
								}
								break;
							case "PacketPlayOutPlayerInfo$EnumPlayerInfoAction":
								if (ServerUtil.serverVersion.isOlderThan(ServerUtil.ServerVersion.v1_8_R2)) {
									field.set(null, NmsHelper.getNmsClass("EnumPlayerInfoAction"));
								}
								break;
							case "PacketPlayInUseEntity$EnumEntityUseAction":
								if (ServerUtil.serverVersion.isOlderThan(ServerUtil.ServerVersion.v1_8_R2)) {
									field.set(null, NmsHelper.getNmsClass("EnumEntityUseAction"));
								}
								break;
							default:
								// Every other name, such as CraftWorld or CraftServer, is passed
								// bare to getCraftClass.
								field.set(null, NmsHelper.getCraftClass(field.getName()));
								break;
							}
						} catch (Exception exception) {
							// The failure is only printed and the loop moves on to the next field.
							exception.printStackTrace();
						}
					}
				}
			}
		}
	}

}
